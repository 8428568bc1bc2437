/*
 * Plays audio through one shared MediaPlayer from a Uri, a file path, a file descriptor or an
 * asset descriptor. Callers get the single instance with getInstance, optionally chain setContext,
 * setStreamType, setVolumeInAm and setVolume, and then call a play method. Each play stops current
 * playback, hands back the saved stream volume and snapshots the current one, resets the player
 * and sets the source. It then calls startPlayback, which applies the stream settings, prepares
 * synchronously and starts. stop hands back the saved volume and clears the stream settings.
 */
package com.talvito.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.FileInputStream;

public class MediaPlayerUtils
{
    /**
     * Static, but assigned only in the private constructor, which runs once through the holder
     * class, so every caller drives the same player.
     */
    static private MediaPlayer player = null;
    
    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener( this );
    private AudioManager audioManager = null;
    private Context context;
    /**
     * -1 marks each of these as unset. They persist across plays; stop clears the stream and saved
     * values only when a context is set, and volume is never cleared.
     */
    private float volume = -1;
    private int streamType = -1;
    private int streamVolume = -1;
    private int savedStreamType = -1;
    private int savedVolume = -1;
 
    /**
     * Construction
     */
    private MediaPlayerUtils()
    {
        player = new MediaPlayer();
    }

    private void startPlayback()
    {
        if ( streamType != -1 )
        {
            player.setAudioStreamType( streamType );
            if ( streamVolume != -1 )
            {
                // audioManager is assigned only by setContext, so a stream volume requires
                // setContext to have been called first.
                audioManager.setStreamVolume( streamType , streamVolume , 0 );
            }
        }
        
        if ( context != null )
        {
            // The completion listener is registered only once a context has been set.
            player.setOnCompletionListener( completionListener );
        }
        
        try
        {
            // prepare is synchronous and blocks until the source is ready; a bad or missing data
            // source fails here, and playback is skipped.
            player.prepare();
        }
        catch (Exception e)
        {
            // An unprepared player cannot start.
            e.printStackTrace();
            return;
        }
    
        // If the volume was specified, then set it here after all other inits
        if ( volume != -1 )
        {
            player.setVolume( volume , volume );
        }
    
        player.start();
    }
    
    /**
     * Plays back a sound from a given Uri.
     */
    public void play( Context context , Uri uri )
    {
        resetVolume();
        player.reset();
        
        try
        {
            player.setDataSource( context , uri );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    
        startPlayback();
    }
    
    /**
     * Plays back an sound effect given its file descriptor.
     */
    public void play( FileDescriptor fd )
    {
        resetVolume();
        player.reset();
        
        playDescriptor( fd );
    }
    
    
    /**
     * Plays back a sound effect from an AssetFileDescriptor.
     */
    public void play( AssetFileDescriptor afd )
    {
        resetVolume();
        player.reset();
        
        try
        {
            player.setDataSource(
                    afd.getFileDescriptor() , afd.getStartOffset() , afd.getLength() );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    
        startPlayback();
    }
    
    /**
     * Plays back an sound effect given its file path.
     */
    public void play( String path )
    {
        resetVolume();
        player.reset();
        
        try
        {
            player.setDataSource( path );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    
        startPlayback();
    }
    
    /**
     * 通过文件描述符播放音频
     */
    private void playDescriptor( FileDescriptor fd )
    {
        try
        {
            player.setDataSource( fd );
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        
        startPlayback();
    }
    
    /**
     * 通过路径播放音频文件 ( 文件描述符方式 )
     */
    public void playFD( String path )
    {
        resetVolume();
        player.reset();
        
        try
        {
            FileInputStream is = new FileInputStream( path );
            FileDescriptor fd = is.getFD();
            
            playDescriptor( fd );
            // The stream is closed only after playDescriptor has set the source and run prepare
            // and start.
            is.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
    }
    //Stop playback, restore the previously saved system volume and remember the current one
    private void resetVolume()
    {
        stopAtom();
        if ( context != null )
        {
            // The snapshot is taken after the saved values are handed back. E.g. with the user at
            // level 7 and setVolumeInAm(12), the first play saves 7 before startPlayback sets 12,
            // and the next play or stop passes 7 to setSystemVolume.
            if ( savedStreamType != -1 && savedVolume != -1 )
            {
                ApplicationUtils.setSystemVolume( context , savedStreamType , savedVolume );
            }
            
            // With no stream type set there is no volume to remember.
            savedStreamType = streamType;
            savedVolume = streamType == -1 ? -1 : audioManager.getStreamVolume( streamType );
        }
    }
    
    //get shared instance from inner class holder(singleten by java virtual muchine )
    public static MediaPlayerUtils getInstance()
    {
        return MediaPlayerHolder.instance;
    }
    
    /**
     * 是否正在播放
     */
    public boolean isPlaying()
    {
        return player.isPlaying();
    }
    
    public void reset()
    {
        player.reset();
    }
    
    public MediaPlayerUtils setContext( Context context )
    {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );
        return this;
    }
    
    public MediaPlayerUtils setStreamType( int streamType )
    {
        this.streamType = streamType;
        return this;
    }
    
    public MediaPlayerUtils setVolume( float volume )
    {
        this.volume = volume;
        return this;
    }
    
    public MediaPlayerUtils setVolumeInAm( int streamVolume )
    {
        this.streamVolume = streamVolume;
        return this;
    }
    
    /**
     * 停止播放并恢复系统音量
     */
    public void stop()
    {
        stopAtom();
        
        if ( context != null )
        {
            if ( savedStreamType != -1 && savedVolume != -1 )
            {
                ApplicationUtils.setSystemVolume( context , savedStreamType , savedVolume );
            }
            
            
            // With these cleared, the next play leaves the stream type and system volume alone
            // unless they are set again.
            streamType = -1;
            streamVolume = -1;
            
            savedStreamType = -1;
            savedVolume = -1;
        }
    }
    
    public MediaPlayerUtils stopAtom()
    {
        if ( isPlaying() )
        {
            player.stop();
        }
        return this;
    }
    
    /**
     * The holder's static field is initialised the first time getInstance reads it, and JVM class
     * initialisation runs only once, so one instance is built lazily without explicit locking.
     */
    @SuppressWarnings("synthetic-access")
    private static class MediaPlayerHolder
    {
        private static final MediaPlayerUtils instance = new MediaPlayerUtils();
    }
}
