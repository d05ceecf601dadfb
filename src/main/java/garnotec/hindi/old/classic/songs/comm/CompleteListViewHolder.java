/*
 * Holds the four views of one list_layout2 row so a recycled row can be rebound without new
 * findViewById calls.
 */
package garnotec.hindi.old.classic.songs.comm;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import garnotec.hindi.old.classic.songs.R;

class CompleteListViewHolder {

    public TextView mlistTitle;
    public TextView mlistCnt;
    public TextView plistCnt;
    public NetworkImageView imgList;

    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    public CompleteListViewHolder(View view) {
        mlistTitle = view.findViewById(R.id.listTitle);
        mlistCnt = view.findViewById(R.id.listCnt);
        plistCnt = view.findViewById(R.id.listPO);
        imgList = view.findViewById(R.id.imageView1);
    }
}
