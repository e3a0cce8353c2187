package com.lanvoro.voice.lib.util;

import com.lib.commonlib.utils.MLog;
import com.lanvoro.voice.lib.api.PathHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The voice folder is shared with other files (model.dat among them), so the voice files it
 * caches are noted by name in voice.list inside it; clear deletes only those, also after a restart.
 */
public class FilePathStore implements PathHolder {
    private static final String LIST_NAME = "voice.list";
    private String filePath;

    @Override
    public synchronized void clear() {
        File list = new File(filePath, LIST_NAME);
        try (BufferedReader reader = new BufferedReader(new FileReader(list))) {
            String name;
            while ((name = reader.readLine()) != null) {
                new File(filePath, name).delete();
            }
        } catch (IOException e) {
            // Nothing noted yet.
        }
        list.delete();
    }

    /**
     * Makes the file's folder. Only a file of the voice folder is noted; files elsewhere are the
     * caller's own.
     */
    @Override
    public synchronized void prepare(String path) {
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        if (!file.getParentFile().equals(new File(filePath).getAbsoluteFile())) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(filePath, LIST_NAME), true)) {
            writer.write(file.getName() + "\n");
        } catch (IOException e) {
            MLog.e("voice list not written", e);
        }
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
