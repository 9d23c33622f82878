package com.midenix.peanut.viewModel;
// TEMP until branch pub merges
public class DraftModel {
    public DraftModel(Object o) {}
    public void uploadVideo(com.midenix.peanut.model.bean.Draft draft) {}
}
