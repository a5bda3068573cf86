/*
 * Helpers over tab fragment stacks; each locks the collection it reads while it runs.
 */
package com.torlerio.alosong.streamer.utils;

import androidx.fragment.app.FragmentTransaction;

import com.torlerio.alosong.streamer.base.BaseFragment;

import java.util.HashMap;
import java.util.Stack;

public class FragmentStackUtils {
    /**
     * Adds a hide, not a detach, for every fragment in every tab stack to the given transaction;
     * committing it is left to the caller.
     */
    public static void detachFragments(FragmentTransaction fragmentTransaction, HashMap<String, Stack<BaseFragment>> tabs) {
        synchronized (tabs) {
            if (ObjectUtils.isNotEmpty(tabs)) {
                for (String key : tabs.keySet()) {
                    if (tabs.containsKey(key)) {
                        for (int i = 0; i < tabs.get(key).size(); i++) {
                            fragmentTransaction.hide(tabs.get(key).get(i));
                        }
                    }
                }
            }
        }
    }

    public static boolean isTopFragmentOfType(Stack<BaseFragment> stack, BaseFragment fragment) {
        synchronized (stack) {
            // Compares the class name of element 0, the first fragment pushed and so the bottom of
            // the Stack, with that of the given fragment; an empty stack gives false.
            return ObjectUtils.isNotEmpty(stack) && stack.size() > 0 && stack.get(0).getClass().getName().equals(fragment.getClass().getName());
        }
    }
}
