/*
 * Replaces AudioRecord's native minimum-buffer query under Robolectric, so the tests can build a
 * recorder whose buffer holds whole frames.
 */
package com.rennomex.hrbeducationyun.activity;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's microphone for the tests. Robolectric's own AudioRecord shadow sizes a stereo
 * buffer as if its frames were mono (22050 bytes for 44.1 kHz stereo 16-bit), which AudioRecord
 * then refuses as no whole number of frames; this one gives a quarter second of whole frames.
 * The other native calls answer success, as an open microphone does.
 */
@Implements(AudioRecord.class)
public class ShadowMicrophone {

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        // The audio format argument is ignored, and every sample is counted as two bytes. For
        // 44100 Hz stereo this gives 44100 / 4 = 11025 frames × 2 channels × 2 bytes = 44100
        // bytes. Dividing the rate first, before multiplying, keeps the result a whole number of
        // frames even when the rate is not a multiple of four.
        return sampleRateInHz / 4 * channelCount * 2;
    }
}
