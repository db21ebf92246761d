/*
 * Holds final references to six image views and two text views of one layout. They are handed in
 * once through the constructor and then read directly as public fields, while the base
 * ViewDataBinding keeps the root view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageGridBinding extends ViewDataBinding {
  public static final int NO_VALUE = 0;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * Arguments are positional and the six images share one type, so passing them out of the listed
   * order still compiles but binds the wrong view to each field.
   */
  public ImageGridBinding(Object component, @NonNull View root, ImageView thirdImage,
      ImageView sixthImage, ImageView secondImage, ImageView firstImage,
      ImageView fifthImage, ImageView fourthImage, TextView firstLabel, TextView secondLabel) {
    super(component, root, 0);
    this.thirdImage = thirdImage;
    this.sixthImage = sixthImage;
    this.secondImage = secondImage;
    this.firstImage = firstImage;
    this.fifthImage = fifthImage;
    this.fourthImage = fourthImage;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }
}
