/* Native side of org.cocos2dx.lua.Mp3Formater: encodes 16-bit PCM (or a WAV file's samples) to MP3 with LAME. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <lame/lame.h>

#define SAMPLES 8192

/* settings of the last initEncoder; the voice recordings' format until one is given */
static int in_rate = 16000, out_rate = 16000, bit_rate = 32, channels = 1, mode = MONO;
static lame_t encoder;

static lame_t setup_encoder(void)
{
	lame_t lame = lame_init();
	if (lame == NULL) return NULL;
	if (lame_set_in_samplerate(lame, in_rate) < 0 || lame_set_out_samplerate(lame, out_rate) < 0
			|| lame_set_brate(lame, bit_rate) < 0 || lame_set_num_channels(lame, channels) < 0
			|| lame_set_mode(lame, (MPEG_mode) mode) < 0 || lame_init_params(lame) < 0) {
		lame_close(lame);
		return NULL;
	}
	return lame;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Mp3Formater_destroyEncoder(JNIEnv *env, jclass cls)
{
	if (encoder != NULL) lame_close(encoder);
	encoder = NULL;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Mp3Formater_initEncoder(JNIEnv *env, jclass cls,
		jint inSampleRate, jint outSampleRate, jint bitRate, jint numChannels, jint mpegMode)
{
	Java_org_cocos2dx_lua_Mp3Formater_destroyEncoder(env, cls);
	in_rate = inSampleRate;
	out_rate = outSampleRate;
	bit_rate = bitRate;
	channels = numChannels;
	mode = mpegMode;
	encoder = setup_encoder();
}

/* leaves in at the first sample: after a WAV file's "data" chunk header, else at the start */
static void skip_wav_header(FILE *in)
{
	unsigned char head[12], chunk[8];
	if (fread(head, 1, 12, in) != 12 || memcmp(head, "RIFF", 4) != 0 || memcmp(head + 8, "WAVE", 4) != 0) {
		rewind(in);
		return;
	}
	while (fread(chunk, 1, 8, in) == 8 && memcmp(chunk, "data", 4) != 0) {
		long size = chunk[4] | chunk[5] << 8 | chunk[6] << 16 | (long) chunk[7] << 24;
		if (fseek(in, size + (size & 1), SEEK_CUR) != 0) return;
	}
}

/* 0: done; 1: input unreadable; 2: output unwritable; 3: encoder not set up; 4: encoding failed */
static int encode(lame_t lame, FILE *in, FILE *out)
{
	short pcm[SAMPLES];
	unsigned char mp3[SAMPLES * 5 / 4 + 7200];
	size_t frames;
	int size;
	skip_wav_header(in);
	while ((frames = fread(pcm, 2 * channels, SAMPLES / channels, in)) > 0) {
		size = channels == 2 ? lame_encode_buffer_interleaved(lame, pcm, (int) frames, mp3, sizeof mp3)
				: lame_encode_buffer(lame, pcm, pcm, (int) frames, mp3, sizeof mp3);
		if (size < 0) return 4;
		if (fwrite(mp3, 1, size, out) != (size_t) size) return 2;
	}
	if (ferror(in)) return 1;
	size = lame_encode_flush(lame, mp3, sizeof mp3);
	if (size < 0) return 4;
	if (fwrite(mp3, 1, size, out) != (size_t) size) return 2;
	lame_mp3_tags_fid(lame, out);
	return 0;
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_lua_Mp3Formater_encodeFile(JNIEnv *env, jclass cls, jstring fnIn, jstring fnOut)
{
	const char *inName, *outName;
	FILE *in, *out = NULL;
	/* a LAME encoder takes one stream: this file uses the set-up one, the next file gets a new one */
	lame_t lame = encoder != NULL ? encoder : setup_encoder();
	int ret = 3;
	encoder = NULL;
	if (lame == NULL) return ret;
	inName = (*env)->GetStringUTFChars(env, fnIn, NULL);
	outName = (*env)->GetStringUTFChars(env, fnOut, NULL);
	if ((in = fopen(inName, "rb")) == NULL) ret = 1;
	else if ((out = fopen(outName, "w+b")) == NULL) ret = 2;
	else ret = encode(lame, in, out);
	if (out != NULL && fclose(out) != 0 && ret == 0) ret = 2;
	if (in != NULL) fclose(in);
	(*env)->ReleaseStringUTFChars(env, fnIn, inName);
	(*env)->ReleaseStringUTFChars(env, fnOut, outName);
	lame_close(lame);
	return ret;
}
