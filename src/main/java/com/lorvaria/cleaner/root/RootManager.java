/*
 * Runs RootCommand strings through one long-lived su process, held by a singleton and shared by
 * all callers. getRootPermissionSync starts a RootChecker thread that launches su, writes an echo
 * and waits up to timeoutMillis for the reply; on success that process becomes the shared one.
 * executeCommandSync writes each command to the process and reads lines until the command's end
 * marker. If that fails and retry is allowed, it clears permission, closes the process, acquires
 * root again and retries once. processLock guards the process and its streams, permissionLock the
 * flag, and rootSyncLock the acquisition.
 */
package com.lorvaria.cleaner.root;

import com.lorvaria.cleaner.base.model.CallBackModel;
import com.veltatro.test.DebugConfig;
import com.lorvaria.cleaner.utils.RomUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Root管理类；
 * 通过一个常驻的 su 进程执行需要root权限的命令。
 */
public class RootManager extends CallBackModel {
    private Process process;

    private final boolean debugMode = DebugConfig.isDebug();

    private final String tag = "RootManager";

    /**
     * Upper bound for waiting on the RootChecker thread: 60 * 1000 = 60000 ms.
     */
    private final int timeoutMillis = 60 * 1000;

    private boolean rootPermission = false;

    /**
     * Zero-length arrays used only as monitor objects for the three separate locks.
     */
    private byte[] permissionLock = new byte[0];

    private byte[] processLock = new byte[0];

    private byte[] rootSyncLock = new byte[0];

    private BufferedReader inputStream;

    private DataOutputStream outputStream;

    private static RootManager instance;

    private RootManager() {

    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first callers get the same
     * object.
     */
    public synchronized static RootManager getInstance() {
        if (instance == null) {
            instance = new RootManager();
        }
        return instance;
    }

    /**
     * 同步执行指定的命令；
     *
     * @param command  要执行的命令
     * @param startNew 为 true 时，若未能执行，则重新获取root权限后再重试一次
     */
    public void executeCommandSync(RootCommand command, boolean startNew) {
        if (command == null) {
            return;
        }
        // Empty commands are marked unfinished without touching the process.
        if (!command.isCanExecute()) {
            command.setSuccessFinish(false);
            return;
        }
        // Holding processLock for the whole write-and-read keeps the output of concurrent commands
        // from interleaving on the shared streams. The recursive retry re-enters this lock, which
        // works because Java monitors are reentrant.
        synchronized (processLock) {
            try {
                // Without root permission nothing is written and startNew stays as passed, so a
                // true value leads to acquisition and a retry below.
                if (hasRootPermission()) {
                    // When no process was attached by getRootPermissionSync, a fresh su is started
                    // with stderr merged into stdout, so error text also arrives as result lines.
                    if (process == null) {
                        process = new ProcessBuilder("su").redirectErrorStream(true).start();
                    }
                    if (process == null) {
                        command.setSuccessFinish(false);
                        return;
                    }
                    // Streams are created once per process and reused; closeProcess nulls them so
                    // the next process gets new ones.
                    if (outputStream == null) {
                        outputStream = new DataOutputStream(process.getOutputStream());
                    }
                    if (inputStream == null) {
                        inputStream = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                    }

                    final String input = command.getCommand();
                    outputStream.writeBytes(input);
                    outputStream.flush();
                    boolean finish = false;
                    ArrayList<String> outputList = new ArrayList<String>();
                    // End of stream (su exited) gives finish false; the marker line gives true and
                    // is not added to the output. Example: for output lines a, b, marker, the
                    // result is [a, b] and finish is true.
                    do {
                        String line = inputStream.readLine();

                        if (line == null) {
                            finish = false;
                            break;
                        } else if (line.equals(RootCommand.ECHO_STRING)) {
                            finish = true;
                            break;
                        }
                        outputList.add(line);
                    } while (true);
                    command.setResult(outputList);
                    command.setSuccessFinish(finish);
                    // 成功至此处表示已经获取到权限执行命令，不需要重试；
                    startNew = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only the retry call, with startNew false, records the failure; on the first call
                // the retry below sets the state.
                if (!startNew) {
                    command.setSuccessFinish(false);
                }

            }
            // Reached after an exception, or when permission is missing, with startNew true. Drops
            // the old session, acquires root again and runs the command once more with retries
            // disabled, so recursion stops at one level.
            if (startNew) {
                setRootPermission(false);
                closeProcess();
                getRootPermissionSync();
                executeCommandSync(command, false);
            }
        }
    }

    /**
     * Returns at once if permission is already held. Otherwise it waits up to timeoutMillis for a
     * RootChecker, and on success the checker's su process becomes the shared process. On timeout,
     * interrupt or failure it clears permission and destroys any process the checker started.
     */
    public void getRootPermissionSync() {
        synchronized (rootSyncLock) {
            if (hasRootPermission()) {
                return;
            }
            // Running the check on its own thread lets join bound the wait when su never answers.
            RootChecker th = new RootChecker();
            th.setPriority(Thread.MAX_PRIORITY);
            th.start();
            try {
                th.join(timeoutMillis);
                if (th.hasRootPermission() && th.getProcess() != null) {
                    setRootPermission(true);
                    attachProcess(th.getProcess());
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            setRootPermission(false);
            closeProcess();
            // Destroying the checker's su process ends a readLine still blocked on it.
            th.setIsDestory(true);
            // Ends the checker's read loop the next time it checks isStop.
            th.setIsStop(true);
            th.destroyStartedProcess();
        }

    }

    /**
     * Destroys the process and closes both streams, nulling each one so executeCommandSync
     * rebuilds them for the next process.
     */
    private void closeProcess() {
        synchronized (processLock) {
            if (process != null) {
                process.destroy();
                process = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                inputStream = null;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream = null;
            }
        }
    }

    /**
     * Ignores null and the process already attached; a different old process is destroyed before
     * replacement. Streams are left untouched, so they must already be null for executeCommandSync
     * to bind new ones to this process.
     */
    private void attachProcess(Process process) {
        if (process == null) {
            return;
        }
        synchronized (processLock) {
            if (this.process != null) {
                if (this.process.equals(process)) {
                    return;
                }
                this.process.destroy();
                this.process = null;
            }
            this.process = process;
        }
    }

    private void setRootPermission(boolean value) {
        synchronized (permissionLock) {
            rootPermission = value;
        }
    }

    public boolean hasRootPermission() {
        synchronized (permissionLock) {
            return rootPermission;
        }
    }

    /**
     * When RomUtils.isRootRom() is true, starts su, writes "echo test" and scans the output,
     * skipping blank lines. It stops at a "test" line (root found), at end of stream, or when
     * isStop is set. Fields are volatile because the manager thread reads and sets them while this
     * thread runs.
     */
    private static class RootChecker extends Thread {
        private volatile boolean rootFound = false;
        private volatile Process process = null;
        private volatile boolean isStop = false;
        private volatile boolean isDestory = false;
        private volatile Process startedProcess = null;

        public boolean hasRootPermission() {
            return rootFound;
        }

        public Process getProcess() {
            return process;
        }

        public void setIsStop(boolean isStop) {
            this.isStop = isStop;
        }

        public void setIsDestory(boolean isDestory) {
            this.isDestory = isDestory;
        }

        private void destroyStartedProcess() {
            Process started = startedProcess;
            if (started != null) {
                started.destroy();
            }
        }

        @Override
        public void run() {
            if (RomUtils.isRootRom()) {
                Process suProcess = null;
                try {
                    // Published before reading so the manager can destroy it after a timeout; if
                    // isDestory is already set, the process is destroyed at once.
                    suProcess = new ProcessBuilder("su").redirectErrorStream(true).start();
                    startedProcess = suProcess;
                    if (isDestory) {
                        suProcess.destroy();
                    }
                    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                            suProcess.getOutputStream()));

                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            suProcess.getInputStream()));
                    out.write("echo test\n");
                    out.flush();
                    // isStop is checked only between lines, so a blocked readLine returns only on
                    // new output or when the process is destroyed.
                    while (!this.isStop) {
                        String line = in.readLine();
                        if (line == null) {
                            rootFound = false;
                            break;
                        } else if ("".equals(line)) {
                            continue;
                        } else if ("test".equals(line)) {
                            this.process = suProcess;
                            rootFound = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rootFound = false;
                }

                // A process found after the manager gave up (isDestory) is destroyed instead of
                // being handed over.
                if (!rootFound || isDestory) {
                    if (suProcess != null) {
                        suProcess.destroy();
                    }
                    process = null;
                }
            } else {
                rootFound = false;
            }
        }
    }
}
