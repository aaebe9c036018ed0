/*
 * Supplies square frame thumbnails, each half the screen width, to an AbsListView. Cells are
 * inflated from frame_raw and reused through a ViewHolder stored in the view tag. Each cell shows
 * its model's FramePath through the shared ImageLoader, with a download badge when IsAvailable is
 * false. A tap passes the position to the hosting Brj_HNYFrameActivity, and notifyData swaps in a
 * new list.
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

import pes.photo.nameonpics.Brj_FrameActivity;
import pes.photo.nameonpics.R;

import smart.model.Brj_FrameModel;

public class Brj_HNYImageAdapter2 extends BaseAdapter {
    /**
     * This list holds a copy of the entries passed to the constructor or to notifyData, so the
     * caller's list can change without affecting the grid until notifyData runs.
     */
    ArrayList<Brj_FrameModel> photoartList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    int width, height;
    ImageLoader imgLoader;

    public Brj_HNYImageAdapter2(Context context, ArrayList<Brj_FrameModel> photoartList, ImageLoader imgLoader) {

        mInflater = LayoutInflater.from(context);
        this.photoartList.addAll(photoartList);
        mContext = context;
        DisplayMetrics displayMetrics = mContext.getResources()
                .getDisplayMetrics();
        int screen_width = displayMetrics.widthPixels;

        // Cells are square at half the screen width; for example, a 720-pixel screen gives
        // 360x360, with integer division dropping any odd pixel.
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
        // Positions serve as ids, so an id names a slot, not a particular frame.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a null convertView is inflated and sized; a recycled view reuses its tagged holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.frame_raw, null);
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


        // Recycled cells are reset before loading so that a stale frame does not flash. The frame
        // drawable covers loading and empty paths. The memory and disk caches avoid fetching the
        // same path twice.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.frame)
                .cacheInMemory(true).showImageOnLoading(R.drawable.frame)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer())
                .build();

        imgLoader.displayImage(photoartList.get(position).FramePath, holder.icon, options);

        // Visibility is set both ways because a reused cell may still show the badge from its
        // earlier item.
        if (photoartList.get(position).IsAvailable) {
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.iv_download.setVisibility(View.VISIBLE);
        }

        // The listener is rebound on each call to capture the current position. A tap fails with
        // ClassCastException unless the context is a Brj_FrameActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Brj_FrameActivity) mContext).itemClickOnGrid(position);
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
     * The list is cleared first so that the new list replaces the old one and is not appended to
     * it; notifyDataSetChanged then refreshes the visible cells.
     */
    public void notifyData(ArrayList<Brj_FrameModel> updateframeList) {
        photoartList.clear();
        photoartList.addAll(updateframeList);

        notifyDataSetChanged();
    }
}
