package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.gamers.xpcxld.mi.StringFog;

public class BackgroundMusic
{
	private static final String TAG = StringFog.decrypt(new byte[]{} , new byte[]{});
	private MediaPlayer mBackgroundMediaPlayer;
	private boolean mIsPaused = true;
	private float mLeftVolume, mRightVolume;
	private String mCurrentPath;
	private static BackgroundMusic backgroundMusic = null;
	private Context mContext;
	private boolean mHasBGM = true;
	// 初始化参数值
	private BackgroundMusic(Context context)
	{
		mContext = context;
		initData();
	};
	private void initData()
	{
		mLeftVolume = 0.5f;
		mRightVolume = 0.5f;
		mBackgroundMediaPlayer = null;
		mIsPaused = false;
		mCurrentPath = StringFog.decrypt(new byte[]{} , new byte[]{});
		mHasBGM = true;
	}
	private MediaPlayer createMediaplayerFromAssets(String path)
	{
		MediaPlayer mediaPlayer = null;
		try
		{
			String[] fileNames = mContext.getAssets().list("");
			boolean flag = false;
			for(String str : fileNames)
			{
				if (str.equals(path))
				{
					flag = true;
					break;
				}
			}
			if (!flag)
			{
				return null;
			}

			AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(path);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			assetFileDescriptor.close();
			mediaPlayer.prepare();
			mediaPlayer.setVolume(mLeftVolume, mRightVolume);
		} catch (Exception e)
		{
			StringFog.decrypt(new byte[]{} , new byte[]{});
			e.getMessage();
			if (mediaPlayer != null)
			{
				mediaPlayer.release();
			}
			mediaPlayer = null;
		}
		return mediaPlayer;
	}
	// 返回静态单例类
	public static BackgroundMusic getInstance(Context context)
	{
		if(backgroundMusic == null)
		{
			backgroundMusic = new BackgroundMusic(context);
		}
		return backgroundMusic;
	}
	public void end()
	{
		if (mBackgroundMediaPlayer != null)
		{
			mBackgroundMediaPlayer.release();
		}
		initData();
	}
	private static boolean isViewVisible(View view)
	{
		return view.getParent() != null;
	}
	public float getBackgroundVolume()
	{
		if (mBackgroundMediaPlayer != null)
		{
			return (mLeftVolume + mRightVolume) / 2.0f;
		} else
		{
			return 0.0f;
		}
	}
	// 判断BGM是否正在播放
	public boolean isBackgroundMusicPlaying()
	{
		return mBackgroundMediaPlayer == null ? false : mBackgroundMediaPlayer.isPlaying();
	}
	public boolean isPaused()
	{
		return mIsPaused;
	}
	public void pauseBackgroundMusic()
	{
		if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying())
		{
			mBackgroundMediaPlayer.pause();
			mIsPaused = true;
		}
	}
	public void play()
	{
		playBackgroundMusic( StringFog.decrypt(new byte[]{} , new byte[]{}), true);
	}
	public void playBackgroundMusic(String playPath, boolean isLoop)
	{
		if(playPath == null)
			playPath = mCurrentPath;
		// 判断是否要重新初始化
		if(mCurrentPath != null && mBackgroundMediaPlayer != null)
		{
			if(!mCurrentPath.equals(playPath))
			{
				mBackgroundMediaPlayer.release();
				mBackgroundMediaPlayer = createMediaplayerFromAssets(playPath);
				mCurrentPath = playPath;
			}
		}
		else {
			mBackgroundMediaPlayer = createMediaplayerFromAssets(playPath);
			mCurrentPath = playPath;
		}
		// End:判断是否要重新初始化
		if (mBackgroundMediaPlayer == null)
		{
			mHasBGM = false;
			StringFog.decrypt(new byte[]{} , new byte[]{});
		}
		else
		{
			mBackgroundMediaPlayer.stop();
			mBackgroundMediaPlayer.setLooping(isLoop);
			try
			{
				mBackgroundMediaPlayer.prepare();
				mBackgroundMediaPlayer.seekTo(0);
				mBackgroundMediaPlayer.start();
				mIsPaused = false;
			} catch (Exception e)
			{
				StringFog.decrypt(new byte[]{} , new byte[]{});
			}
		}
	}

	public void resumeBackgroundMusic()
	{
		if (mBackgroundMediaPlayer != null && mIsPaused)
		{
			mBackgroundMediaPlayer.start();
			mIsPaused = false;
		}
	}
	public void rewindBackgroundMusic()
	{
		if (mBackgroundMediaPlayer != null)
		{
			mBackgroundMediaPlayer.stop();
			try
			{
				mBackgroundMediaPlayer.prepare();
				mBackgroundMediaPlayer.seekTo(0);
				mBackgroundMediaPlayer.start();
				mIsPaused = false;
			} catch (Exception e)
			{
				StringFog.decrypt(new byte[]{} , new byte[]{});
			}
		}
	}
	public void setBackgroundVolume(float volume)
	{
		mLeftVolume = mRightVolume = volume;
		if (mBackgroundMediaPlayer != null)
		{
			mBackgroundMediaPlayer.setVolume(mLeftVolume, mRightVolume);
		}
	}
	public void stopBackgroundMusic()
	{
		if (mBackgroundMediaPlayer != null)
		{
			mBackgroundMediaPlayer.stop();
			mIsPaused = true;
		}
	}
}
