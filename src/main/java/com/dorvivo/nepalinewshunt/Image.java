/*
 * Holds one newspaper entry: a drawable resource id for its logo, the site address to open, and a
 * display name. The constructor passes each argument through its setter.
 */
package com.dorvivo.nepalinewshunt;

public class Image {

    private String NewspaperName;
    /**
     * A drawable resource id, which the list adapter passes to ImageView.setImageResource.
     */
    private int image_id;
    private String url;

    //Creating constructor witin these parameters
    public Image(int image_id, String url, String NewspaperName){
        set_imageid(image_id);
        setUrl(url);
        setNewspaperNae(NewspaperName);
    }

    public int getImage_id() {
        return image_id;
    }

    public void set_imageid(int image_id) {
        this.image_id = image_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNewspaperName() {
        return NewspaperName;
    }

    public void setNewspaperNae(String NewspaperName) {
        this.NewspaperName = NewspaperName;
    }
}
