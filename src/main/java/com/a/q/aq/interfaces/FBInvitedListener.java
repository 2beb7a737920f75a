/*
 * Callbacks for invite success, check success (both with string lists) and cancellation.
 */
package com.a.q.aq.interfaces;

import java.util.List;

public interface FBInvitedListener {

    void fbInviteSuccess(List<String> stringList);

    void fbCheckSuccess(List<String> stringList);

    void fbInvitationCancel();
}
