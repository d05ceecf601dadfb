/*
 * Feeds a ListView from three parallel lists: titles, image URLs and per-row secondary text. Rows
 * are recycled through a holder kept in the view's tag, titles are drawn with a font loaded from
 * the app's assets, and each image URL is fetched through the shared Volley image loader.
 */
package garnotec.hindi.old.classic.songs.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import garnotec.hindi.old.classic.songs.R;
import garnotec.hindi.old.classic.songs.comm.CustomVolleyRequest;

public class CompleteListAdapter extends BaseAdapter {

    private Activity mContext;

    private ImageLoader imageLoader;

    private List<String> mList;
    private List<String> cList;
    private List<String> pList;

    private ImageLoader imgLoader;

    private LayoutInflater mLayoutInflater = null;

    /**
     * Lists are held by reference; mList sets the count, so cList and pList need at least as many
     * entries.
     */
    public CompleteListAdapter(Activity c, List<String> mL, List<String> cL, List<String> pL) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CompleteListViewHolder viewHolder;

        // Inflates and tags a holder only for a fresh row; recycled rows reuse the holder from
        // their tag.
        if(view==null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_layout, null);
            viewHolder = new CompleteListViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CompleteListViewHolder) view.getTag();
        }
        // The font file must exist in assets or createFromAsset throws; it is loaded again on
        // every getView call.
        Typeface typeface = Typeface.createFromAsset(viewHolder.mlistTitle.getContext().getAssets(),  "Manjari-Regular.ttf");

        viewHolder.mlistTitle.setTypeface(typeface);
        viewHolder.mlistTitle.setText(mList.get(position));
        // The secondary text comes from pList and goes into the listTitle2 view.
        viewHolder.mlistCnt.setText(pList.get(position));

        // cList already holds full image URLs; no rewriting is done.
        String imageUrl = cList.get(position);
        imageLoader= CustomVolleyRequest.getInstance(parent.getContext()).getImageLoader();
        // The notice drawable shows while loading and the alert icon on failure; binding the URL
        // to the view stops a recycled row from keeping an old image.
        imageLoader.get(imageUrl, ImageLoader.getImageListener(viewHolder.imgList,
                R.drawable.notice,
                android.R.drawable
                        .ic_dialog_alert));

        viewHolder.imgList.setImageUrl(imageUrl, imageLoader);
        return view;
    }
}
