/*
 * Single-method callback for when the reader changes chapter.
 */
package app.listeners.callbacks;

/**
 * Told when the reader changes chapter.
 */
public interface ChapterChangeListener {
    void onChapterChanged();
}
