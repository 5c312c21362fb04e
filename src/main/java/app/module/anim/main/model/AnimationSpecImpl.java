/*
 * Stores four strings from the setters and returns them unchanged; nothing is checked, so a getter
 * returns null until its setter has run.
 */
package app.module.anim.main.model;

/**
 * Plain holder: the subtitle is the hint, the images path is the image assets folder.
 */
public class AnimationSpecImpl implements AnimationSpec {
    /**
     * Fields may be set in any order and any number of times; the last call wins.
     */
    private String animationPath;
    private String imagesPath;
    private String title;
    private String subtitle;

    @Override
    public void setAnimationPath(String animationPath) {
        this.animationPath = animationPath;
    }

    @Override
    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getAnimationPath() {
        return animationPath;
    }

    @Override
    public String getImageAssetsFolder() {
        return imagesPath;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getHint() {
        return subtitle;
    }
}
