// Stand-in for ijkplayer (native media player, on no registry): a player that plays nothing.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
	private String dataSource;

	public int getVideoWidth() { return 0; }
	public int getVideoHeight() { return 0; }
	public long getCurrentPosition() { return 0; }
	public long getDuration() { return 0; }
	public boolean isPlaying() { return false; }
	public String getDataSource() { return dataSource; }
	public void setDataSource(String path, Map<String, String> headers) { dataSource = path; }
	/**
	 * prepareAsync, start and the listener setters do nothing here, so no callback ever fires;
	 * ijkplayer prepares the source and then calls OnPreparedListener.
	 */
	public void prepareAsync() {}
	public void start() {}
	public void pause() {}
	public void seekTo(long msec) {}
	public void reset() {}
	public void release() {}
	public void setAudioStreamType(int streamType) {}
	public void setLooping(boolean looping) {}
	public void setOption(int category, String name, long value) {}
	public void setScreenOnWhilePlaying(boolean screenOn) {}
	public void setSurface(Surface surface) {}
	public void setOnPreparedListener(OnPreparedListener l) {}
	public void setOnCompletionListener(OnCompletionListener l) {}
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {}
	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {}
	public void setOnErrorListener(OnErrorListener l) {}
	public void setOnInfoListener(OnInfoListener l) {}
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {}
}
