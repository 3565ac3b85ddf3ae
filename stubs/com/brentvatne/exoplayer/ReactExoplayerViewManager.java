// Stand-in for the video player library's ReactExoplayerViewManager: the real library builds only against the real React Native.
package com.brentvatne.exoplayer;

import android.view.View;
import com.facebook.react.uimanager.ViewManager;
import holder.ValueHolder;
import playback.DataSourceBuilder;

public class ReactExoplayerViewManager extends ViewManager<View, Object> {
  public final ValueHolder<DataSourceBuilder> dataSourceBuilder;

  public ReactExoplayerViewManager(ValueHolder<DataSourceBuilder> dataSourceBuilder) {
    this.dataSourceBuilder = dataSourceBuilder;
  }

  @Override
  public String getName() {
    return "ReactExoplayerViewManager";
  }
}
