/*
 * Holds text styling state: a list of Span entries, a current span, an index and flags, and
 * exposes only the start, end, length and width through getters.
 */
package app.text.style;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class TextStyle {
  Span span;

  @ColorInt int color;

  @ColorInt int[] colors = null;

  int startIndex = 0;
  int endIndex = 0;
  int length;
  int width;
  int height;

  final List<Span> spans = new ArrayList<>();
  /**
   * Starts at -1, which is not a valid position in the list.
   */
  int index = -1;
  int flags;

  int offset;

  boolean bold;

  public int getStartIndex() {
    return startIndex;
  }

  public int getEndIndex() {
    return endIndex;
  }

  public int getLength() {
    return length;
  }

  public int getWidth() {
    return width;
  }
}
