// Stand-in for the text reflow library's BoundsCalculator: that library is not served.
package com.shazam.android.widget.text.reflow;

import android.graphics.Rect;
import android.widget.TextView;

public interface BoundsCalculator {
  Rect calculateBounds(TextView view);
}
