package garnotec.hindi.old.classic.songs.data;

import garnotec.hindi.old.classic.songs.comm.CategoryModel;

/**
 * The row entry of CategoryAdapter2: the same title and thumbnail URL as CategoryModel.
 */
public class CategoryModel2 extends CategoryModel {

    public CategoryModel2(String title, String icon) {
        super(title, icon);
    }
}
