/*
 * exec blocks its caller until the child process closes its output, while cancel may be called
 * from another thread. The two volatile fields carry the cancel flag and the running process
 * between those threads.
 */
package com.un.sdk.ping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs the system ping command for UNPing and UNTraceRoute and reads its whole output; cancel stops
 * the running command and marks the run as cancelled.
 */
public class PingCommand {
    private volatile boolean isCancel;
    private volatile Process mProcess;

    public boolean isCancel() {
        return isCancel;
    }

    public void cancel() {
        isCancel = true;
        // Copying the field into a local keeps the null check and destroy on the same object, even
        // if exec clears mProcess in between.
        Process process = mProcess;
        if (process != null) {
            process.destroy();
        }
    }

    public String exec(String... command) throws IOException {
        // Merging stderr into stdout lets one reader drain everything. The child cannot stall on a
        // full error pipe, and its error messages appear in the returned text.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        mProcess = process;
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append("\n");
            }
        } finally {
            // Clearing the field in finally means a later cancel never destroys a finished
            // process. The cancel flag is never reset, so a cancelled PingCommand stays cancelled.
            mProcess = null;
        }
        return output.toString();
    }
}
