/*
 * Turns local file paths into multipart form parts for upload; buildImageParts calls
 * createFilePart once per path.
 */
package com.zalratec.mtyl.common.uitls;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传用的表单文件段：字段名 "file"，文件名取自路径，类型按扩展名猜（猜不出为 application/octet-stream）。
 */
public class MultipartBuilder {

    private static final MultipartBuilder INSTANCE = new MultipartBuilder();

    private MultipartBuilder() {
    }

    public static MultipartBuilder getInstance() {
        return INSTANCE;
    }

    public MultipartBody.Part createFilePart(String path) {
        File file = new File(path);
        // This is null for a name whose extension has no known type, such as "scan.xyz", and that
        // file is then sent as application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        // Every part uses the field name "file", so sending several files gives the server
        // repeated fields with the same name.
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * 每个路径一段，顺序同 paths。
     */
    public ArrayList<MultipartBody.Part> buildImageParts(String... paths) {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            parts.add(createFilePart(path));
        }
        return parts;
    }
}
