// Stand-in for the update-check SDK's UpdateCallback: the result of EventTracker.update; a null
// UpdateInfo means no update.
package com.sdk.agent.update.callback;

import com.sdk.agent.model.UpdateInfo;

public interface UpdateCallback {
    void onFailed();

    void onUpdateResult(UpdateInfo updateInfo);
}
