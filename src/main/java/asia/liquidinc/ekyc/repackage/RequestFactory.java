package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Builds a request for an endpoint: its path and method, the caller's headers plus a JSON
 * content type when a body goes out, and the body.
 */
public final class RequestFactory {

    public static HttpRequest create(EndpointSpec spec, List<HttpHeader> headers, String body) {
        HttpRequest request = new HttpRequest(spec.getPath());
        request.method = spec.getStepCode();
        request.doOutput = spec.isAvailable();
        request.doInput = spec.isSkippable();
        ArrayList<HttpHeader> requestHeaders = new ArrayList<>(headers);
        if (body != null) {
            requestHeaders.add(new HttpHeader("Content-Type", "application/json"));
        }
        request.headers = requestHeaders;
        request.body = body;
        return request;
    }

    /**
     * The IC document and image uploads: the parts go out as a multipart/form-data body, text
     * parts as form fields and parts with a file name as files of their content type.
     */
    public static HttpRequest create(EndpointSpec spec, List<HttpHeader> headers, List<FormPart> parts) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FormPart part : parts) {
            if (part.fileName == null) {
                builder.addFormDataPart(part.name, part.value == null ? "" : part.value.toString());
            } else {
                MediaType type = part.contentType == null ? null : MediaType.parse(part.contentType);
                byte[] bytes = part.value instanceof byte[] ? (byte[]) part.value : String.valueOf(part.value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                builder.addFormDataPart(part.name, part.fileName, RequestBody.create(bytes, type));
            }
        }
        MultipartBody body = builder.build();
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HttpRequest request = new HttpRequest(spec.getPath());
        request.method = spec.getStepCode();
        request.doOutput = spec.isAvailable();
        request.doInput = spec.isSkippable();
        ArrayList<HttpHeader> requestHeaders = new ArrayList<>(headers);
        requestHeaders.add(new HttpHeader("Content-Type", body.contentType().toString()));
        request.headers = requestHeaders;
        request.rawBody = buffer.readByteArray();
        return request;
    }
}
