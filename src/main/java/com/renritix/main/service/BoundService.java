/*
 * Plays one bundled audio clip from a bound service and mirrors its state onto a static play
 * button in AudioArabicFragment. Clients bind, get the service through localService.getService,
 * then call start to toggle playback, stop to rewind, or removePlayer to free the player. The
 * single MediaPlayer field is shared by these calls, so start and stop need it non-null.
 */
package com.renritix.main.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Binder;
import android.os.IBinder;

import com.SurahRahman.R;
import com.renritix.main.AudioArabicFragment;

public class BoundService extends Service {

	private IBinder iBinder = new localService();
	MediaPlayer mediaPlayer = null;
	@Override
	public IBinder onBind(Intent intent) {
		return iBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = MediaPlayer.create(this, R.raw.surah_rahman);
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				AudioArabicFragment.imageViewPlayButton.setImageResource(R.drawable.play);
				
			}
		});
	}

	/**
	 * Toggles playback, then broadcasts the resulting state; pausing a playing clip sends
	 * isPlaying false.
	 */
	public void start(){
		
		if(mediaPlayer.isPlaying()){
			mediaPlayer.pause();
			AudioArabicFragment.imageViewPlayButton.setImageResource(R.drawable.play);
		}else{
			mediaPlayer.start();
			AudioArabicFragment.imageViewPlayButton.setImageResource(R.drawable.pause);
			
		
	}
	Intent intentNew = new Intent("com.rahman.player");
	intentNew.putExtra("isPlaying", mediaPlayer.isPlaying());
	sendBroadcast(intentNew);
}

	/**
	 * A stopped MediaPlayer must be prepared again, so a fresh one is built from the start and its
	 * completion listener reattached.
	 */
	public void stop(){
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		mediaPlayer = MediaPlayer.create(BoundService.this, R.raw.surah_rahman);
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				AudioArabicFragment.imageViewPlayButton.setImageResource(R.drawable.play);
				
			}
		});
	}
	
	/**
	 * Leaves mediaPlayer null, which start and stop do not check.
	 */
	public void removePlayer(){
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public class localService extends Binder {
		public BoundService getService() {
			return BoundService.this;
		}

	}
}
