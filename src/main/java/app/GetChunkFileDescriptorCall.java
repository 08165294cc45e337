/*
 * Deferred call that asks the remote chunk service, reached through the ChunkService accessors,
 * for the file descriptor of one chunk identified by session, module, slice and chunk number. The
 * reply goes to a CredentialsOptions built from the service and task. A RemoteException is logged
 * and set on the task as its failure.
 */
package app;

import android.os.RemoteException;
import android.util.Log;

import o.CredentialsOptions;
import o.ProxyResponse;

final class GetChunkFileDescriptorCall extends ProxyResponse {
    private ChunkService service;
    private int sessionId;
    private String moduleName;
    private String sliceId;
    private int chunkNumber;
    private TaskSource task;

    GetChunkFileDescriptorCall(ChunkService service, TaskSource parentTask, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskSource task) {
        super(parentTask);
        this.service = service;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.task = task;
    }

    @Override
    public final void containsTypeVariable() {
        try {
            ((RemoteChunkService)ChunkService.access$11500(this.service).remoteService).getChunkFileDescriptor(ChunkService.getPackageName(this.service), ChunkService.access$10900(this.sessionId, this.moduleName, this.sliceId, this.chunkNumber), ChunkService.access$11000(), new CredentialsOptions(this.service, this.task));
        } catch (RemoteException e) {
            PlayCoreLogger logger = ChunkService.access$11100();
            Object[] args = new Object[]{this.moduleName, this.sliceId, this.chunkNumber, this.sessionId};
            // 6 is Log.ERROR, so the message is written only when the PlayCore tag allows
            // error-level logging.
            if (Log.isLoggable("PlayCore", 6)) {
                PlayCoreLogger.log(logger.tag, "getChunkFileDescriptor(%s, %s, %d, session=%d)", args);
            }

            TaskSource task = this.task;
            // Wrapping keeps the RemoteException as the cause seen by whoever waits on the task's
            // completion.
            RuntimeException failure = new RuntimeException(e);
            task.completion.setException(failure);
        }

    }
}
