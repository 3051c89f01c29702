/*
 * Wraps a shell command so its end can be found in a shared su output stream. The constructor
 * appends a newline if one is missing, then an echo of ECHO_STRING. RootManager reads output lines
 * until that marker line appears, stores them in result and sets successFinish.
 */
package com.lorvaria.cleaner.root;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Android 命令封装类；
 */
public class RootCommand {
    private String command;

    private ArrayList<String> result;

    // 命令是否执行完成（读到结束标记）
    private boolean successFinish = false;

    public static final String ECHO_STRING = "com.lorvaria.cleaner.root.Command";

    /**
     * Null or empty input is stored unchanged, so isCanExecute returns false for it. Example: "ls"
     * becomes "ls\necho com.lorvaria.cleaner.root.Command\n".
     */
    public RootCommand(String commandStr) {
        if (!TextUtils.isEmpty(commandStr)) {
            boolean newLine = commandStr.endsWith("\n");
            if (!newLine) {
                commandStr += "\n";
            }
            // This is just for indication the end of the execution.
            commandStr += "echo " + ECHO_STRING + "\n";
        }
        this.command = commandStr;
    }

    public String getCommand() {
        return command;
    }

    /**
     * Stores the string as given, without the newline and end marker that the constructor adds, so
     * RootManager cannot detect where its output ends.
     */
    public void setCommand(String command) {
        this.command = command;
    }

    public ArrayList<String> getResult() {
        return result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }

    public boolean isSuccessFinish() {
        return successFinish;
    }

    public void setSuccessFinish(boolean successFinish) {
        this.successFinish = successFinish;
    }

    /**
     * 当该条命令内容不为空时，则认为是可执行的命令
     */
    public boolean isCanExecute() {
        boolean canExecute = false;
        if (!TextUtils.isEmpty(command)) {
            canExecute = true;
        }
        return canExecute;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(command);
        builder.append(",  ");
        builder.append(result);
        builder.append(",  finish:");
        builder.append(successFinish);
        return builder.toString();
    }
}
