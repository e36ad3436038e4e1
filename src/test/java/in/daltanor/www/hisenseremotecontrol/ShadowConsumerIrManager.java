package in.daltanor.www.hisenseremotecontrol;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-side stand-in for the phone's IR emitter: Robolectric has no consumer_ir service. The test
 * sets whether an emitter is there; transmit records each carrier frequency and pattern sent.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    /**
     * False by default, so a screen sees no emitter until a test sets it.
     */
    public boolean hasEmitter;
    public final List<Integer> frequencies = new ArrayList<>();
    public final List<int[]> patterns = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        // Both lists grow on every call, so the same index pairs a frequency with its pattern.
        frequencies.add(carrierFrequency);
        patterns.add(pattern);
    }
}
