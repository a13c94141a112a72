/*
 * Stand-in for the mmslib library (no registry serves it): the ordered parts of an MMS body.
 */
package com.example.android.mmslib.pdu;

import java.util.ArrayList;
import java.util.List;

public class PduBody {
    final List<PduPart> parts = new ArrayList<>();

    public void addPart(PduPart part) {
        parts.add(part);
    }

    public void addPart(int index, PduPart part) {
        parts.add(index, part);
    }
}
