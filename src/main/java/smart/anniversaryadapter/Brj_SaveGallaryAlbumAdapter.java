package smart.anniversaryadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pes.photo.nameonpics.R;

/**
 * Grid adapter for My Creation: one square tile, half the screen width, per saved picture path.
 */
public class Brj_SaveGallaryAlbumAdapter extends BaseAdapter {
    ArrayList<String> imageList;
    private LayoutInflater mInflater;
    int width;
    ImageLoader imgLoader;

    public Brj_SaveGallaryAlbumAdapter(Activity activity, ArrayList<String> imageList, ImageLoader imgLoader) {
        mInflater = LayoutInflater.from(activity);
        this.imageList = imageList;
        // Integer half of the screen width in pixels, so two tiles fill a row; for example, 1080
        // px gives 540 px tiles.
        width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        this.imgLoader = imgLoader;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the list has no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Size and badge are set only when a tile is first inflated. A recycled tile keeps both
        // and only receives a new image below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.img_grid_raw, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            convertView.findViewById(R.id.iv_download).setVisibility(View.GONE);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.ivpip_tiny);
        // The loader's default options (set by My Creation) apply.
        imgLoader.displayImage("file://" + imageList.get(position), icon);
        return convertView;
    }
}
