/*
 * Holds suspension state for LibraryRepository.deleteFoldersIn; on resume it stores the result,
 * sets the sign bit of label, and calls deleteFoldersIn again with null arguments and itself.
 */
package app.library;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final LibraryRepository repository;

    public ResumeContinuation(LibraryRepository libraryRepo, ContinuationImpl cont) {
        super(cont);
        this.repository = libraryRepo;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        this.label |= Integer.MIN_VALUE;

        return this.repository.deleteFoldersIn(null, null, this);
    }
}
