/*
 * Holds three lookup tables, one for each MeilaTopicKeyBoard enum, that turn a constant's ordinal
 * into a small case number starting at 1, so code can switch on an int. Each table is sized by its
 * enum's values().length and is filled once, when the class is first loaded.
 */
package com.midenix.meila.widget;

class EmojiSwitchMaps {
    static final int[] $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyState = new int[MeilaTopicKeyBoard.ReplyState.values().length];
    static final int[] $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyType;
    static final int[] $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$BoardType;

    static {
        // Each entry is set inside its own try. A NoSuchFieldError for one constant leaves that
        // slot at 0 and does not stop the remaining entries. Example: if face had ordinal 2, index
        // 2 of the ReplyState table would hold 1.
        try {
            $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyState[MeilaTopicKeyBoard.ReplyState.face.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyState[MeilaTopicKeyBoard.ReplyState.fujian.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyState[MeilaTopicKeyBoard.ReplyState.none.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyState[MeilaTopicKeyBoard.ReplyState.ready.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
        // The ReplyType and BoardType tables are created here in the static block rather than
        // where they are declared, but they are filled the same way.
        $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyType = new int[MeilaTopicKeyBoard.ReplyType.values().length];
        try {
            $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyType[MeilaTopicKeyBoard.ReplyType.pinglun.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$ReplyType[MeilaTopicKeyBoard.ReplyType.huifu.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$BoardType = new int[MeilaTopicKeyBoard.BoardType.values().length];
        try {
            $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$BoardType[MeilaTopicKeyBoard.BoardType.huati.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$midenix$meila$widget$MeilaTopicKeyBoard$BoardType[MeilaTopicKeyBoard.BoardType.pinglun.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
    }
}
