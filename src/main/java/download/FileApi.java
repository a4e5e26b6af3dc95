package download;

import okhttp3.ResponseBody;

import retrofit2.http.Streaming;
import retrofit2.http.Url;

import jl.d_2;

public interface FileApi {
    @Streaming
    @il.f_2
    d_2<ResponseBody> fetchFile(@Url String fileUrl);
}
