// Stand-in for Play Core's tasks.RuntimeExecutionException: what getResult throws for a failed task.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {
}
