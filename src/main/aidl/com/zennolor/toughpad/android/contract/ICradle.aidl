package com.zennolor.toughpad.android.contract;

interface ICradle {
    int getCradleType();
}
