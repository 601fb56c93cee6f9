/*
 * Four flags, one per voice, filled from the reply. A voice missing from the reply stays false,
 * the boolean default.
 */
package com.pelvatro.quiz.models.responses;

/**
 * Which audio voices exist for the asked chapter, sent without the usual envelope.
 */
public class CheckAudioAvailabilityResponse {
    private boolean NIV;
    private boolean KJV;
    private boolean TWI_ASANTE;
    private boolean TWI_AKUAPEM;

    public boolean isNIV() {
        return NIV;
    }

    public boolean isKJV() {
        return KJV;
    }

    public boolean isTWI_ASANTE() {
        return TWI_ASANTE;
    }

    public boolean isTWI_AKUAPEM() {
        return TWI_AKUAPEM;
    }
}
