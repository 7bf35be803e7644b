package sysarel.player;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays one MP3 file, decoded to 16-bit signed PCM through javax.sound.sampled (mp3spi).
 */
public class JTM_Mp3Player {
    private AudioInputStream pcmStream;
    private SourceDataLine line;
    private boolean complete;

    public JTM_Mp3Player(File f,float vol) throws IOException, UnsupportedAudioFileException, LineUnavailableException{
        AudioInputStream mp3Stream = AudioSystem.getAudioInputStream(f);
        AudioFormat mp3Format = mp3Stream.getFormat();
        AudioFormat pcmFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, mp3Format.getSampleRate(), 16,
                mp3Format.getChannels(), mp3Format.getChannels()*2, mp3Format.getSampleRate(), false);
        pcmStream = AudioSystem.getAudioInputStream(pcmFormat, mp3Stream);
        line = AudioSystem.getSourceDataLine(pcmFormat);
        line.open(pcmFormat);
        setVolume(vol);
    }

    /**
     * Plays the whole file on the calling thread. The line is closed however this ends, also when
     * the thread is stopped, so the sound ends at once and the next track can open a line.
     */
    public void play() throws IOException{
        byte[] buffer = new byte[4096];
        try {
            line.start();
            int read;
            while((read = pcmStream.read(buffer, 0, buffer.length)) != -1){
                line.write(buffer, 0, read);
            }
            line.drain();
            complete = true;
        } finally {
            line.close();
            pcmStream.close();
        }
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * @param vol the volume slider's 0-100
     */
    public void setVolume(float vol){
        FloatControl gain = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
        gain.setValue(Math.max(gain.getMinimum(), (float) (20*Math.log10(vol/100))));
    }
}
