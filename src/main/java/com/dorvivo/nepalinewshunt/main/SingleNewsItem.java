/*
 * A plain holder of one news item's fields, with a getter and setter for each field except read.
 * Read has only a getter, so it stays at Java's default of 0.
 */
package com.dorvivo.nepalinewshunt.main;

/**
 * One news item as the feed classes fill it, the news table stores it and the screens show it.
 */
public class SingleNewsItem {
    /**
     * The row id; NewsDataSource.create returns the item with this id set, and FeedsTest looks
     * rows up by it.
     */
    private long id;
    private String title;
    private String description;
    private String category;
    /**
     * Stored as UTC "yyyy-MM-dd HH:mm:ss" text, the form Utility.FormatDateTime gives.
     */
    private String pubDate;
    /**
     * An empty string, not null, when the feed item has no image.
     */
    private String image;
    private String creator;
    /**
     * Its text after the last '=' is the sample item number the tests compare.
     */
    private String guid;
    private int read;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getRead() {
        return read;
    }
}
