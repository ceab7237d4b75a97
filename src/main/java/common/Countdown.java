package common;

import app.config.SignatureTimer;
import app.config.TimeSignature;

/**
 * A SignatureTimer read as a countdown: remaining(now) is negative once it has run out.
 */
public class Countdown extends SignatureTimer {
    public Countdown(TimeSignature start, long durationMillis) {
        super(start, durationMillis);
    }

    public long remaining(TimeSignature now) {
        return remainingMillis(now);
    }
}
