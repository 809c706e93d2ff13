/*
 * One media entry read from the image store, whose identity is its bucket id alone.
 */
package app.settings.gallery;

/**
 * One gallery entry: an image bucket, or one image of it. Equal when the bucket id is equal, so a
 * list keeps one entry per bucket through contains().
 */
public class BucketItem {
    public int bucketId;
    public String name;
    public String path;

    // The last argument is accepted but not stored.
    public BucketItem(int bucketId, String name, String path, boolean isVideo) {
        this.bucketId = bucketId;
        this.name = name;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // Name and path are ignored, so all images of one bucket compare equal to each other and
        // to their bucket entry.
        return o instanceof BucketItem && ((BucketItem) o).bucketId == this.bucketId;
    }

    @Override
    public int hashCode() {
        return this.bucketId;
    }
}
