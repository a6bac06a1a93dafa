/*
 * Holds one category's id, name, image name and description. HomeAdapter and CategoryAdapter show
 * its name, and HomeAdapter also loads its image.
 */
package com.zentemex.model;

/**
 * A category shown on the home screen and in the sub category dialog.
 */
public class Homelist {
    String category_id;
    String name;
    /**
     * A name rather than a full URL: HomeAdapter prefixes it with
     * CloathfarmApplication.ItemImageurl.
     */
    String image;
    String description;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
