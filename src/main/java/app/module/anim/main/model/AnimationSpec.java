package app.module.anim.main.model;

/**
 * What an animation screen plays for one task type: the Lottie file and its image folder, the
 * title and the hint line under the animation. AnimResolver fills it; CourseAnimActivity reads it.
 */
public interface AnimationSpec {

    void setAnimationPath(String animationPath);

    /** The folder of the images that the Lottie file names. */
    void setImagesPath(String imagesPath);

    void setTitle(String title);

    /** The hint line: read back as getHint. */
    void setSubtitle(String subtitle);

    String getAnimationPath();

    String getImageAssetsFolder();

    String getTitle();

    String getHint();
}
