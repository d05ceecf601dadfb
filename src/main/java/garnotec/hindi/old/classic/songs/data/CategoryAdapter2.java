/*
 * Binds CategoryModel2 items to RecyclerView rows with a title, a label and a network thumbnail.
 * The row title is the first ":~~:"-separated part of the model title, while the label shows the
 * whole unsplit title. Icons have "s72-c" swapped for "s200-c" and are fetched through the shared
 * Volley image loader from CustomVolleyRequest.
 */
package garnotec.hindi.old.classic.songs.data;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import garnotec.hindi.old.classic.songs.R;
import garnotec.hindi.old.classic.songs.comm.CustomVolleyRequest;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, label;
        public NetworkImageView icon;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            label = view.findViewById(R.id.label);
            icon = view.findViewById(R.id.imageView1);
        }
    }

    private Activity mContext;
    private ImageLoader imageLoader;

    /**
     * No code here assigns face, so setTypeface gets null, which applies the default typeface.
     */
    private Typeface face;

    private NetworkImageView imageView;

    /**
     * Held by reference; the row count follows its current size.
     */
    private List<CategoryModel2> categoryList2;

    public CategoryAdapter2(List<CategoryModel2> categoryList2) {
        this.categoryList2 = categoryList2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list2, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CategoryModel2 category = categoryList2.get(position);

        String title = category.getTitle();
        // Only part 0 is used, so a title without the separator shows whole; "Song:~~:x" shows
        // "Song".
        String[] titleParts = title.split(":~~:");
        holder.title.setText(titleParts[0]);

        holder.title.setTypeface(face);

        // The label gets the full title including separators, e.g. "Song:~~:x".
        holder.label.setText(category.getTitle());

        String thumbnail = category.getIcon();

        // A URL without "s72-c" passes through unchanged; ".../s72-c/a.jpg" becomes
        // ".../s200-c/a.jpg".
        String largeThumbnail = thumbnail.replace("s72-c","s200-c");
        imageLoader=CustomVolleyRequest.getInstance(holder.icon.getContext()).getImageLoader();
        // The notice drawable shows until the image loads and the system alert icon on failure;
        // setImageUrl below binds the URL so recycled rows swap images.
        imageLoader.get(largeThumbnail, ImageLoader.getImageListener(holder.icon,
                R.drawable.notice,
                android.R.drawable
                        .ic_dialog_alert));

        holder.icon.setImageUrl(largeThumbnail, imageLoader);
    }

    @Override
    public int getItemCount() {
        return categoryList2.size();
    }
}
