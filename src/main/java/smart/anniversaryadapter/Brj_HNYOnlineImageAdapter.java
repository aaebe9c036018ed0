/*
 * Supplies online greeting thumbnails to an AbsListView in cells one third of the screen wide and
 * 90 pixels taller than they are wide. getView recycles views through a tagged ViewHolder and
 * loads each FramePath with the shared ImageLoader, showing main_bg until the image arrives.
 * Models with IsAvailable false show a download badge. Taps go to the hosting
 * Brj_HNYGreetingOnlineActivity by position, and notifyData replaces the data set.
 */
package smart.anniversaryadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import pes.photo.nameonpics.Brj_HNYGreetingOnlineActivity;
import pes.photo.nameonpics.R;

import smart.model.Brj_FrameModel;

public class Brj_HNYOnlineImageAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the entries; the caller's list is copied in by the constructor and
     * by notifyData.
     */
    ArrayList<Brj_FrameModel> photoartList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    int width, height;
    ImageLoader imgLoader;

    public Brj_HNYOnlineImageAdapter(Context context, ArrayList<Brj_FrameModel> photoartList, ImageLoader imgLoader) {

        mInflater = LayoutInflater.from(context);
        this.photoartList.addAll(photoartList);
        mContext = context;
        DisplayMetrics displayMetrics = mContext.getResources()
                .getDisplayMetrics();
        int screen_width = displayMetrics.widthPixels;

        // Worked example: a 1080-pixel-wide screen gives width 360 and height 450. The extra 90
        // pixels are fixed and do not scale with screen density.
        width = screen_width / 3;
        height = width + 90;
        this.imgLoader = imgLoader;
    }

    @Override
    public int getCount() {
        return photoartList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the position means ids are tied to slots and change when notifyData reorders
        // items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Setup runs only for a fresh view; a recycled view keeps its fixed size and its holder in
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.img_grid_raw, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));

            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
            holder.mylin = (LinearLayout) convertView
                    .findViewById(R.id.mylin);

            holder.iv_download = (ImageView) convertView
                    .findViewById(R.id.iv_download);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.icon.setAdjustViewBounds(true);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);


        // main_bg is shown during loading and for an empty FramePath. resetViewBeforeLoading stops
        // a recycled cell from briefly showing its old image. Downsampling by powers of two and
        // 16-bit RGB_565 limit memory per thumbnail.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.main_bg)
                .cacheInMemory(true).showImageOnLoading(R.drawable.main_bg)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer())
                .build();

        imgLoader.displayImage(photoartList.get(position).FramePath, holder.icon, options);

        // GONE removes the badge from layout; both branches are set because recycled views keep
        // their last state.
        if (photoartList.get(position).IsAvailable) {
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.iv_download.setVisibility(View.VISIBLE);
        }

        // The listener is rebound on each bind so that the tap reports this view's current
        // position. The context must be a Brj_HNYGreetingOnlineActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Brj_HNYGreetingOnlineActivity) mContext).itemClickOnGrid(position);
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView title;
        ImageView icon, iv_download;
        LinearLayout mylin;
    }

    /**
     * Order matters: clear, copy, then notifyDataSetChanged so that the grid rereads the new count
     * and items.
     */
    public void notifyData(ArrayList<Brj_FrameModel> updateframeList) {
        photoartList.clear();
        photoartList.addAll(updateframeList);

        notifyDataSetChanged();
    }
}
