package com.fenvovel.j2me.framework.protocol;

// Empty placeholder class.
class PlaceholderMessageFour {}
