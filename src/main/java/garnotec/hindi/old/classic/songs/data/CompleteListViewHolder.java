/*
 * Caches the title, secondary text and image views of one list_layout row for reuse by the
 * adapter.
 */
package garnotec.hindi.old.classic.songs.data;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import garnotec.hindi.old.classic.songs.R;

class CompleteListViewHolder {

    public TextView mlistTitle;
    public TextView mlistCnt;
    public TextView plistCnt;
    public NetworkImageView imgList;

    public CompleteListViewHolder(View view) {
        mlistTitle = view.findViewById(R.id.listTitle);
        // plistCnt is not assigned here and stays null.
        mlistCnt = view.findViewById(R.id.listTitle2);
        imgList = view.findViewById(R.id.imageView1);
    }
}
