package de.soltadex.katastrophengenerator;

// The long text template class module; main only constructs it.
public class b4xlongtexttemplate {
}
