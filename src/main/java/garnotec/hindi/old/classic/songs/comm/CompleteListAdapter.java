/*
 * Feeds a ListView with rows built from three parallel string lists: titles, video content strings
 * and a third per-row text. Rows are recycled through a holder stored in the view's tag. The first
 * ":~~:"-separated part of each content string is shown as text and used as the YouTube video id
 * for the row thumbnail, loaded through the shared Volley image loader.
 */
package garnotec.hindi.old.classic.songs.comm;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import garnotec.hindi.old.classic.songs.R;

public class CompleteListAdapter extends BaseAdapter {

    private Activity mContext;

    private ImageLoader imageLoader;
    private Context ctx;

    private NetworkImageView imageView;

    /**
     * mList sets the row count, so cList and pList need at least as many entries or getView throws
     * IndexOutOfBoundsException.
     */
    private List<String> mList;
    private List<String> cList;
    private List<String> pList;

    private ImageLoader imgLoader;

    private LayoutInflater mLayoutInflater = null;

    /**
     * The lists are kept by reference rather than copied.
     */
    public CompleteListAdapter(Activity c, List<String> mL, List<String> cL, List<String> pL,List<String> pO) {
        mContext = c;
        mList = mL;
        cList = cL;
        pList = pL;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CompleteListViewHolder viewHolder;

        // A new row is inflated and tagged with its holder only when the ListView has no view to
        // recycle; otherwise the holder is read back from the tag.
        if(view==null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_layout2, null);
            viewHolder = new CompleteListViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CompleteListViewHolder) view.getTag();
        }
        String title = mList.get(position);
        viewHolder.mlistTitle.setText(title);
        String ppTl = pList.get(position);
        viewHolder.plistCnt.setText(ppTl);
        String content = cList.get(position);
        // Surrounding whitespace is trimmed before splitting; for "abc123:~~:rest" part 0 is
        // "abc123", and content without the separator is used whole.
        String[] contentParts = content.trim().split(":~~:");

        // Part 0 goes into the thumbnail path, so for the example above the image is the
        // default.jpg thumbnail of video abc123.
        String imageUrl = "https://img.youtube.com/vi/"+contentParts[0]+"/default.jpg";
        viewHolder.mlistCnt.setText(contentParts[0]);
        imageLoader= CustomVolleyRequest.getInstance(parent.getContext()).getImageLoader();
        // The notice drawable shows while loading and the system alert icon shows on failure.
        imageLoader.get(imageUrl, ImageLoader.getImageListener(viewHolder.imgList,
                R.drawable.notice,
                android.R.drawable
                        .ic_dialog_alert));

        // Binding the URL to the NetworkImageView keeps a recycled row from showing the previous
        // row's image.
        viewHolder.imgList.setImageUrl(imageUrl, imageLoader);
        return view;
    }
}
