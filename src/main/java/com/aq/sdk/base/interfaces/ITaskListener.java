/*
 * Task callback that receives the whole ResponseResult envelope on success, or the Throwable on
 * failure.
 */
package com.aq.sdk.base.interfaces;

import com.aq.sdk.base.model.ResponseResult;

public interface ITaskListener<T> {
      void onSuccess(ResponseResult<T> response);
      void onFailed(Throwable t);
}
