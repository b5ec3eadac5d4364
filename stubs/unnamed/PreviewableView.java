package unnamed;

/**
 * Stand-in for the preview view interface of the PreviewSeekBar library 2.x (rubensousa,
 * base.PreviewView), which no registry serves; the served 3.x has another interface (PreviewBar).
 * Only what PreviewGeneralLayout uses: the seek position, its maximum and the scrub callbacks.
 */
public interface PreviewableView {
  int getProgress();

  int getMax();

  void addOnPreviewChangeListener(OnPreviewChangeListener listener);

  interface OnPreviewChangeListener {
    void onStartPreview(PreviewableView previewView);

    void onStopPreview(PreviewableView previewView);

    void onPreview(PreviewableView previewView, int progress, boolean fromUser);
  }
}
