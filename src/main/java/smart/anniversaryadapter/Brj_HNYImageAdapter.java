/*
 * Feeds a grid of frame thumbnails to an AbsListView, with each cell sized to half the screen
 * width and made square. getView reuses row views through a ViewHolder kept in the view tag. It
 * loads each model's FramePath with the supplied Universal Image Loader and shows a download badge
 * only when IsAvailable is false. Taps report the position to the hosting
 * Brj_HNYGreetingsGridAcivity, and notifyData replaces the whole backing list and redraws.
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

import pes.photo.nameonpics.Brj_HNYGreetingsGridAcivity;
import pes.photo.nameonpics.R;

import smart.model.Brj_FrameModel;

public class Brj_HNYImageAdapter extends BaseAdapter {
    /**
     * The constructor and notifyData copy entries into this list, so later edits to the caller's
     * list appear only after notifyData.
     */
    ArrayList<Brj_FrameModel> photoartList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    int width, height;
    ImageLoader imgLoader;

    public Brj_HNYImageAdapter(Context context, ArrayList<Brj_FrameModel> photoartList, ImageLoader imgLoader) {

        mInflater = LayoutInflater.from(context);
        this.photoartList.addAll(photoartList);
        mContext = context;
        DisplayMetrics displayMetrics = mContext.getResources()
                .getDisplayMetrics();
        int screen_width = displayMetrics.widthPixels;

        // Integer division: a 1080-pixel-wide screen gives 540x540 cells, and a 1081-pixel one
        // still gives 540.
        width = screen_width / 2;
        height = width;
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
        // The position serves as the id, so ids do not stay with an item after notifyData reorders
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and holder setup run only for a fresh view, because a recycled view already
        // carries its holder and size.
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


        // resetViewBeforeLoading clears the image a recycled cell showed before. The frame
        // drawable shows while loading or when FramePath is empty. RGB_565 and power-of-two
        // downsampling keep decoded bitmaps small.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.frame)
                .cacheInMemory(true).showImageOnLoading(R.drawable.frame)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer())
                .build();

        imgLoader.displayImage(photoartList.get(position).FramePath, holder.icon, options);

        // Both branches are needed because a recycled view keeps the visibility set for its
        // previous item.
        if (photoartList.get(position).IsAvailable) {
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.iv_download.setVisibility(View.VISIBLE);
        }

        // The listener is set on every call so that it captures the position this recycled view
        // now shows. The context must be a Brj_HNYGreetingsGridAcivity, or the cast fails on tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Brj_HNYGreetingsGridAcivity) mContext).itemClickOnGrid(position);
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
     * The list is cleared before the new entries are copied in, and notifyDataSetChanged then
     * makes the grid call getCount and getView again.
     */
    public void notifyData(ArrayList<Brj_FrameModel> updateframeList) {
        photoartList.clear();
        photoartList.addAll(updateframeList);

        notifyDataSetChanged();
    }
}
