package playback

import android.content.Context

/**
 * Builds the player's data sources; keeps the bitrate estimate per network type
 * (-9223372036854775807 = unset).
 */
class DataSourceBuilder(val context: Context, val bitrateEstimates: HashMap<Int, Long>)
