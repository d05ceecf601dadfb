/*
 * Binds a list of CategoryModel items to RecyclerView rows that show a title, a label and a
 * network thumbnail. Each title string is split on ":~~:" so one field yields both the title and
 * the label text. The icon URL has "s72-c" swapped for "s200-c" before the image is fetched
 * through the shared Volley image loader.
 */
package garnotec.hindi.old.classic.songs.comm;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import garnotec.hindi.old.classic.songs.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    /**
     * Caches the three row views once per inflated row so binding skips repeated findViewById
     * lookups.
     */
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

    private NetworkImageView imageView;

    /**
     * The list is held by reference, so changes made by the caller show up after the adapter is
     * notified.
     */
    private List<CategoryModel> categoryList;

    public CategoryAdapter(List<CategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CategoryModel category = categoryList.get(position);

        String title = category.getTitle();
        // The title must hold at least three ":~~:"-separated parts; for "Song:~~:x:~~:Label" the
        // title shows "Song" and the label shows "Label", while a title with fewer parts throws
        // ArrayIndexOutOfBoundsException here.
        String[] titleParts = title.split(":~~:");
        holder.title.setText(titleParts[0]);

        String label = titleParts[2];
        holder.label.setText(label);

        String thumbnail = category.getIcon();
        // A plain substring swap: ".../s72-c/pic.jpg" becomes ".../s200-c/pic.jpg", and a URL
        // without "s72-c" is used unchanged.
        String largeThumbnail = thumbnail.replace("s72-c","s200-c");

        // The loader comes from the shared CustomVolleyRequest instance, so rows share its request
        // queue and cache.
        imageLoader=CustomVolleyRequest.getInstance(holder.icon.getContext()).getImageLoader();

        // The listener shows the notice drawable until the image arrives and the system alert icon
        // if loading fails.
        imageLoader.get(largeThumbnail, ImageLoader.getImageListener(holder.icon,
                R.drawable.notice,
                android.R.drawable
                        .ic_dialog_alert));

        // setImageUrl ties the view to this URL, so a recycled row shows the new row's image
        // rather than the old one.
        holder.icon.setImageUrl(largeThumbnail, imageLoader);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
