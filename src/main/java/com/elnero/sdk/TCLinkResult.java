package com.elnero.sdk;

/**
 * <p>Dual return type holding a linked medication and device.</p>
 *
 */
public class TCLinkResult {

    /**
     * Carries the medication and device from one link operation; both references are exposed
     * directly.
     */
    public final TCMedication medication;
    public final TCDevice device;

    public TCLinkResult(TCMedication medication, TCDevice device) {
        this.medication = medication;
        this.device = device;
    }
}
